/*
 * Runs one of several deferred jobs picked by kind, with target and argument cast to whatever that
 * job needs: a boolean database lookup, three analytics reads, an HTTP POST of a serialized
 * message, or a detection run inside a trace section. Each call reads the three final fields and
 * dispatches once, so a kind paired with the wrong objects fails with ClassCastException at its
 * first cast. Kind 0 also ties its SqlQuery to this object's lifetime, releasing it from finalize
 * rather than after each call.
 */
package app.runtime;

import analytics.AnalyticsManager;
import analytics.AnalyticsService;
import analytics.AnalyticsStore;
import analytics.AppMetadata;
import analytics.BundleResult;
import analytics.ConsentSettings;
import analytics.ConsentType;

import app.ui2.DatabaseTransactions;

import app.search.ui2.NoOpTraceSection;
import app.search.ui2.TraceLevel;
import app.search.ui2.TraceSection;
import app.search.ui2.TraceSetup;

import app.callbacks2.SqlQuery;

import app.recaptcha.HttpStatusException;
import app.recaptcha.RecaptchaException;

import com.google.android.gms.internal.recaptcha.A1_2;
import com.google.android.gms.internal.recaptcha.P3_2;
import com.google.android.gms.internal.recaptcha.T2_2;
import com.google.android.gms.internal.recaptcha.W2_2;
import com.google.android.gms.internal.recaptcha.k0_2;
import com.google.android.gms.internal.recaptcha.k3_2;
import com.google.android.gms.internal.recaptcha.m3_2;
import com.google.android.gms.internal.recaptcha.u3_2;
import com.google.android.gms.internal.recaptcha.z_2;

import common.Preconditions;

import core.UninitializedMessageException;

import detection.DetectorTask;

import image.DetectionInput;

import task.MlTask;

import text.StringFormatter;

import transport.TransportRequest;

import android.database.Cursor;
import android.os.Bundle;
import android.os.LocaleList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

public final class TaskCallable implements Callable {
    /**
     * Selects the branch in both call and finalize; any value outside 0 to 4 runs the detection
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    // Same as the three-argument form, with the two objects passed in reverse order.
    public TaskCallable(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.argument = obj;
        this.target = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.argument;
        switch (i) {
            case 0: {
                Cursor cursor = DatabaseTransactions.query(((WorkDatabaseProvider) obj).database, (SqlQuery) obj2, false);
                try {
                    // True only when a first row exists and its first column is non-zero: a row
                    // holding 3 yields true, while a row holding 0 or no rows yield false; the
                    // finally block closes the cursor even if reading throws.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                AnalyticsManager manager = ((AnalyticsService) obj).manager;
                // The manager is readied before its store field is read, and the store goes
                // through checkInitialized before it is queried for the app id.
                manager.ensureReady();
                AnalyticsStore store = manager.store;
                AnalyticsManager.checkInitialized(store);
                return store.queryForApp((String) obj2);
            }
            case 2: {
                AnalyticsService service = (AnalyticsService) obj;
                // Same readiness step as kind 1, then the bundle for the metadata's app id is
                // wrapped in a BundleResult.
                service.manager.ensureReady();
                AppMetadata metadata = (AppMetadata) obj2;
                Bundle bundle = service.manager.getBundleForApp(metadata.appId);
                return new BundleResult(bundle);
            }
            case 3: {
                String appInstanceId = null;
                AppMetadata metadata = (AppMetadata) obj2;
                String appId = metadata.appId;
                // The app id is checked before it is used as the key for the consent lookup.
                Preconditions.checkNotEmpty(appId);
                AnalyticsManager manager = (AnalyticsManager) obj;
                ConsentSettings settings = manager.getConsentSettings(appId);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both consents must grant analytics storage, the settings stored for the app and
                // those built from the metadata's own consent value; if either denies it, the
                // branch logs and returns null instead of an id.
                if (settings.isGranted(consentType) && ConsentSettings.fromValue(100, metadata.consent).isGranted(consentType)) {
                    appInstanceId = manager.getAppInstance(metadata).getId();
                } else {
                    manager.logger().debug.log("Analytics storage consent denied. Returning null app instance id");
                }
                return appInstanceId;
            }
            case 4: {
                TransportRequest transportRequest = (TransportRequest) obj2;
                m3_2 requestMessage = (m3_2) obj;
                int size;
                byte[] payload;
                try {
                    size = requestMessage.f();
                    // The buffer is sized from f(), and after a(output) writes into it the
                    // remaining count R() must be zero, so a message that writes fewer bytes than
                    // it reported is rejected.
                    payload = new byte[size];
                    Logger logger = W2_2.b;
                    T2_2 output = new T2_2(size, payload);
                    requestMessage.a(output);
                    if (output.R() != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    }
                } catch (IOException e) {
                    String name = requestMessage.getClass().getName();
                    String errorMessage = StringFormatter.concat(new StringBuilder(name.length() + 72), "Serializing ", name, " to a byte array threw an IOException (should never happen).");
                    throw new RuntimeException(errorMessage, e);
                }
                try {
                    k0_2 config = k0_2.e;
                    A1_2 client = new A1_2();
                    client.b = config;
                    client.c = null;
                    m3_2 response;
                    try {
                        HttpURLConnection connection = client.a(new z_2(transportRequest, 4));
                        // Connect and read each get a 60-second limit, and Content-Length reuses
                        // the size computed during serialization so it matches the payload written
                        // below.
                        connection.setConnectTimeout(60000);
                        connection.setReadTimeout(60000);
                        connection.setRequestProperty("Content-type", "application/x-protobuffer");
                        connection.setRequestProperty("Content-Length", Integer.toString(size));
                        connection.setRequestProperty("Accept-Language", LocaleList.getDefault().toLanguageTags());
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.connect();
                        OutputStream outputStream = connection.getOutputStream();
                        outputStream.write(payload);
                        outputStream.close();
                        int responseCode = connection.getResponseCode();
                        // Any status other than 200 aborts before the body is read.
                        if (responseCode != 200) {
                            throw new HttpStatusException(responseCode);
                        }
                        // The body is parsed with the object returned by g() on the request's
                        // message, and a parsed result whose k() is false is turned into a u3_2
                        // error.
                        P3_2 parser = ((m3_2) transportRequest.message).g();
                        InputStream inputStream = connection.getInputStream();
                        response = ((k3_2) parser).a(inputStream, k3_2.b);
                        if (!response.k()) {
                            String message = new UninitializedMessageException().getMessage();
                            throw new u3_2(message);
                        }
                    } catch (Throwable th) {
                        try {
                            client.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    client.close();
                    return response;
                } catch (IOException e) {
                    e.getMessage();
                    if (e instanceof MalformedURLException) {
                        throw new RecaptchaException(String.valueOf(e.getMessage()), e);
                    }
                    throw new RecaptchaException("Failed to connect to server", e);
                }
            }
            default: {
                MlTask mlTask = (DetectorTask) obj2;
                DetectionInput input = (DetectionInput) obj;
                HashMap sections = TraceSection.sections;
                TraceSetup.init();
                int level = TraceLevel.value;
                TraceSetup.init();
                TraceSection section;
                // the flag string is empty, so tracing stays disabled
                if (!Boolean.parseBoolean("")) {
                    section = NoOpTraceSection.INSTANCE;
                } else {
                    // When tracing is on, one section per name is created lazily in the shared
                    // static map and reused by later runs.
                    HashMap allSections = TraceSection.sections;
                    if (allSections.get("detectorTaskWithResource#run") == null) {
                        allSections.put("detectorTaskWithResource#run", new TraceSection("detectorTaskWithResource#run"));
                    }
                    section = (TraceSection) allSections.get("detectorTaskWithResource#run");
                }
                // The section is started before detection and closed on both the success and the
                // failure paths.
                section.start();
                List list;
                try {
                    list = mlTask.detector.detect(input);
                } catch (Throwable th) {
                    // If closing also fails, that error is added to the detection failure as
                    // suppressed through reflection, any reflection error is ignored, and the
                    // detection failure is what propagates.
                    try {
                        section.close();
                    } catch (Throwable th2) {
                        try {
                            Object[] args = {th2};
                            Class[] parameterTypes = {Throwable.class};
                            Throwable.class.getDeclaredMethod("addSuppressed", parameterTypes).invoke(th, args);
                        } catch (Exception ignored) {
                        }
                    }
                    throw th;
                }
                section.close();
                return list;
            }
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Only kind 0 holds a SqlQuery in argument, so only it releases one; every other kind
        // defers to the inherited finalize.
        switch (this.kind) {
            case 0:
                ((SqlQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
