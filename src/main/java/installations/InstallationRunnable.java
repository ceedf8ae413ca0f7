/*
 * Runs one of the installation handler's jobs, chosen by mode. Modes 0 and 1 both just call
 * refresh. Any other mode reads the stored entry, refreshes or registers it, writes the result
 * back and reports the outcome. Storage reads and writes happen under the static
 * InstallationsHandler.lock plus the handle from o_2.b. refreshEntry and registerEntry run outside
 * both, so storage can change between the read and the write.
 */
package installations;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;

import u0.o_2;

public final class InstallationRunnable implements Runnable {
    public final int mode;
    public final InstallationsHandler installations;

    public InstallationRunnable(InstallationsHandler installationsHandler, int mode) {
        this.mode = mode;
        this.installations = installationsHandler;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        InstallationsHandler installationsHandler = this.installations;
        switch (mode) {
            case 0:
                installationsHandler.refresh();
                break;
            case 1:
                installationsHandler.refresh();
                break;
            default:
                Object lock = InstallationsHandler.lock;
                Ra.b_2 entry;
                // The handle from o_2.b is released in finally even if the storage read throws; a
                // null handle is skipped.
                synchronized (lock) {
                    ka.f_2 app = installationsHandler.app;
                    app.a();
                    o_2 processLock = o_2.b(app.a);
                    try {
                        entry = installationsHandler.storage.A();
                    } finally {
                        if (processLock != null) {
                            processLock.n();
                        }
                    }
                }
                Ra.b_2 updatedEntry;
                try {
                    int status = entry.b;
                    // Status 5 and 3 go to registerEntry; any other status is refreshed only when
                    // utils.a accepts the entry, otherwise the run ends with nothing written or
                    // reported.
                    if (status != 5 && status != 3) {
                        if (!installationsHandler.utils.a(entry)) {
                            return;
                        }
                        updatedEntry = installationsHandler.refreshEntry(entry);
                    } else {
                        updatedEntry = installationsHandler.registerEntry(entry);
                    }
                } catch (InstallationsException exception) {
                    installationsHandler.reportError(exception);
                    return;
                }
                synchronized (lock) {
                    ka.f_2 app = installationsHandler.app;
                    app.a();
                    o_2 processLock = o_2.b(app.a);
                    try {
                        // The updated entry is stored under the same two locks used for the read.
                        installationsHandler.storage.y(updatedEntry);
                    } finally {
                        if (processLock != null) {
                            processLock.n();
                        }
                    }
                }
                synchronized (installationsHandler) {
                    if (installationsHandler.listeners.size() != 0 && !TextUtils.equals(entry.a, updatedEntry.a)) {
                        Iterator it = installationsHandler.listeners.iterator();
                        if (it.hasNext()) {
                            if (it.next() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                }
                // Only a status 4 result updates cachedId; for example, a status 3 entry
                // registered into status 4 caches its new id and then reaches reportEntry.
                if (updatedEntry.b == 4) {
                    String installationId = updatedEntry.a;
                    synchronized (installationsHandler) {
                        installationsHandler.cachedId = installationId;
                    }
                }
                int newStatus = updatedEntry.b;
                // Status 5 reports an InstallationsException, statuses 1 and 2 report the same
                // IOException, and every other status is passed to reportEntry.
                if (newStatus != 5) {
                    if (newStatus != 2) {
                        if (newStatus != 1) {
                            installationsHandler.reportEntry(updatedEntry);
                            break;
                        } else {
                            IOException invalidFidException = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                            installationsHandler.reportError(invalidFidException);
                            break;
                        }
                    } else {
                        IOException invalidFidException2 = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                        installationsHandler.reportError(invalidFidException2);
                        break;
                    }
                } else {
                    InstallationsException installationsException = new InstallationsException();
                    installationsHandler.reportError(installationsException);
                    break;
                }
        }
    }
}
