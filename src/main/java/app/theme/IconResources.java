package app.theme;

import E0.T0_2;
import E0.m_2;

import app.res.ResourcesKt;
import app.search.ProviderFactory;

/**
 * Only static members, and the class is abstract, so it is never instantiated.
 */
public abstract class IconResources {
    /**
     * Built once when the class initializes and shared by every caller. The argument 28 goes to
     * ProviderFactory as it stands.
     */
    public static final T0_2 iconLoader = new T0_2(new ProviderFactory(28));

    // Reads the theme's dimension resources into one Dimens set.
    public static final Dimens loadIcons(m_2 composer) {
        // Dimens takes these 51 values by position. The ids are not in numeric order, so sorting,
        // inserting or removing one shifts every later value into a different field. Every call
        // reads all 51 again and returns a new Dimens; nothing here caches the result.
        return new Dimens(ResourcesKt.resourceDimension(composer, 2131166053), ResourcesKt.resourceDimension(composer, 2131166054), ResourcesKt.resourceDimension(composer, 2131166055), ResourcesKt.resourceDimension(composer, 2131166049), ResourcesKt.resourceDimension(composer, 2131166050), ResourcesKt.resourceDimension(composer, 2131166051), ResourcesKt.resourceDimension(composer, 2131166052), ResourcesKt.resourceDimension(composer, 2131166047), ResourcesKt.resourceDimension(composer, 2131166048), ResourcesKt.resourceDimension(composer, 2131166045), ResourcesKt.resourceDimension(composer, 2131166046), ResourcesKt.resourceDimension(composer, 2131166057), ResourcesKt.resourceDimension(composer, 2131166058), ResourcesKt.resourceDimension(composer, 2131166042), ResourcesKt.resourceDimension(composer, 2131166043), ResourcesKt.resourceDimension(composer, 2131166056), ResourcesKt.resourceDimension(composer, 2131166059), ResourcesKt.resourceDimension(composer, 2131166044), ResourcesKt.resourceDimension(composer, 2131165299), ResourcesKt.resourceDimension(composer, 2131165372), ResourcesKt.resourceDimension(composer, 2131166080), ResourcesKt.resourceDimension(composer, 2131166060), ResourcesKt.resourceDimension(composer, 2131166019), ResourcesKt.resourceDimension(composer, 2131165268), ResourcesKt.resourceDimension(composer, 2131165269), ResourcesKt.resourceDimension(composer, 2131165272), ResourcesKt.resourceDimension(composer, 2131165271), ResourcesKt.resourceDimension(composer, 2131165288), ResourcesKt.resourceDimension(composer, 2131165373), ResourcesKt.resourceDimension(composer, 2131166074), ResourcesKt.resourceDimension(composer, 2131166070), ResourcesKt.resourceDimension(composer, 2131166071), ResourcesKt.resourceDimension(composer, 2131166072), ResourcesKt.resourceDimension(composer, 2131166073), ResourcesKt.resourceDimension(composer, 2131166068), ResourcesKt.resourceDimension(composer, 2131166069), ResourcesKt.resourceDimension(composer, 2131166066), ResourcesKt.resourceDimension(composer, 2131166067), ResourcesKt.resourceDimension(composer, 2131166075), ResourcesKt.resourceDimension(composer, 2131166076), ResourcesKt.resourceDimension(composer, 2131165378), ResourcesKt.resourceDimension(composer, 2131166077), ResourcesKt.resourceDimension(composer, 2131166078), ResourcesKt.resourceDimension(composer, 2131166079), ResourcesKt.resourceDimension(composer, 2131165357), ResourcesKt.resourceDimension(composer, 2131165267), ResourcesKt.resourceDimension(composer, 2131165280), ResourcesKt.resourceDimension(composer, 2131166061), ResourcesKt.resourceDimension(composer, 2131165354), ResourcesKt.resourceDimension(composer, 2131165283), ResourcesKt.resourceDimension(composer, 2131165284));
    }
}
