package androidx.databinding;

/**
 * Stand-in for the mapper that the data-binding compiler generates for an app: it hands
 * DataBindingUtil the app's own mapper, com.seltalor.r1smobile.DataBinderMapperImpl (addMapper takes its package).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper("com.seltalor.r1smobile");
    }
}
