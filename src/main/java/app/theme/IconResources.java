package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import androidx.compose.ui.res.PrimitiveResources_androidKt;
import app.search.ProviderFactory;

/**
 * Only static members, and the class is abstract, so it is never instantiated.
 */
public abstract class IconResources {
    /**
     * Built once when the class initializes and shared by every caller. The argument 28 goes to
     * ProviderFactory as it stands.
     */
    public static final ProvidableCompositionLocal<Dimens> iconLoader = new StaticProvidableCompositionLocal(new ProviderFactory(28));

    // Reads the theme's dimension resources into one Dimens set.
    public static final Dimens loadIcons(Composer composer) {
        // Dimens takes these 51 values by position. The ids are not in numeric order, so sorting,
        // inserting or removing one shifts every later value into a different field. Every call
        // reads all 51 again and returns a new Dimens; nothing here caches the result.
        return new Dimens(PrimitiveResources_androidKt.dimensionResource(2131166053, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166054, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166055, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166049, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166050, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166051, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166052, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166047, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166048, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166045, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166046, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166057, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166058, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166042, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166043, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166056, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166059, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166044, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165299, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165372, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166080, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166060, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166019, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165268, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165269, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165272, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165271, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165288, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165373, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166074, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166070, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166071, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166072, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166073, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166068, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166069, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166066, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166067, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166075, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166076, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165378, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166077, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166078, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166079, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165357, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165267, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165280, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131166061, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165354, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165283, composer, 0), PrimitiveResources_androidKt.dimensionResource(2131165284, composer, 0));
    }
}
