/*
 * Subclasses v0_2 and picks behaviour per instance by $id, which only the chosen constructor sets.
 * With $id 0, the d override forwards CacheKey to CardItem entries to the holder, and the o
 * override returns CardItem.c. With $id 1, the c override resolves a string key through the owner
 * j0_2: it rebuilds the entry from a stored row or from an in-memory config, then reads it back
 * from the owner's cache. Every other pairing of $id and method defers to the superclass.
 */
package app.cache2;

import B8.F_2;

import android.text.TextUtils;

import androidx.recyclerview.widget.v0_2;

import c0.H_2;

import c9.G_2;
import c9.N1_2;
import c9.X;
import c9.j0_2;
import c9.m_2;
import c9.p0_2;

import com.google.android.gms.internal.measurement.D_2;
import com.google.android.gms.internal.measurement.F0_2;

public final class ConfigCache extends v0_2 {
    public final int $id;
    public final Object this$0;

    /**
     * Builds the $id 0 instance; i goes to the superclass, and holder supplies the object whose b
     * receives the d calls.
     */
    public ConfigCache(int i, P3.c_2 holder) {
        super(i);
        this.$id = 0;
        this.this$0 = holder;
    }

    /**
     * Builds the $id 1 instance; the superclass always gets a fixed 20.
     */
    public ConfigCache(j0_2 owner) {
        super(20);
        this.$id = 1;
        this.this$0 = owner;
    }

    @Override
    public void d(Object obj, Object obj2, Object obj3) {
        // Only $id 0 handles d itself: the key and the three CardItem fields a, b and c go to n on
        // the holder's b.
        switch (this.$id) {
            case 0:
                CacheKey cacheKey = (CacheKey) obj;
                CardItem cardItem = (CardItem) obj2;
                ((Aa.b_2) ((P3.c_2) this.this$0).b).n(cacheKey, cardItem.a, cardItem.b, cardItem.c);
                return;
            default:
                super.d(obj, obj2, obj3);
                return;
        }
    }

    @Override
    public int o(Object obj, Object obj2) {
        // For $id 0 the result is CardItem.c, so an item whose c is 3 yields 3; the key is cast
        // but not read.
        switch (this.$id) {
            case 0:
                CacheKey cacheKey = (CacheKey) obj;
                CardItem cardItem = (CardItem) obj2;
                return cardItem.c;
            default:
                return super.o(obj, obj2);
        }
    }

    @Override
    public Object c(Object obj) {
        switch (this.$id) {
            case 1:
                String str = (String) obj;
                F_2.e(str);
                v0_2 cache = ((j0_2) this.this$0).j;
                H_2 configMap = ((j0_2) this.this$0).h;
                p0_2 service = (p0_2) ((j0_2) this.this$0).a;
                D_2 result = null;
                // This check chooses between rebuilding from a stored row and rebuilding from
                // configMap; on either path result stays null unless an entry gets rebuilt.
                if (service.g.N((String) null, G_2.n1)) {
                    ((j0_2) this.this$0).B();
                    F_2.e(str);
                    m_2 store = ((j0_2) this.this$0).b.c;
                    N1_2.L(store);
                    Wa.g_2 row = store.z0(str);
                    // No stored row for str is a miss, and null is returned.
                    if (row != null) {
                        X logger = service.i;
                        p0_2.k(logger);
                        logger.n.c(str, "Populate EES config from database on cache miss. appId");
                        ((j0_2) this.this$0).J(str, ((j0_2) this.this$0).G(str, (byte[]) row.b));
                        result = (D_2) cache.p().get(str);
                    }
                } else {
                    ((j0_2) this.this$0).B();
                    F_2.e(str);
                    // An empty str skips the lookup, and null is returned.
                    if (!TextUtils.isEmpty(str)) {
                        F0_2 config = (F0_2) configMap.get(str);
                        // A missing config, or one whose n() is 0, also yields null.
                        if (config != null && config.n() != 0) {
                            if (!configMap.containsKey(str) || configMap.get(str) == null) {
                                ((j0_2) this.this$0).I(str);
                            } else {
                                ((j0_2) this.this$0).J(str, (F0_2) configMap.get(str));
                            }
                            result = (D_2) cache.p().get(str);
                        }
                    }
                }
                return result;
            default:
                return super.c(obj);
        }
    }
}
