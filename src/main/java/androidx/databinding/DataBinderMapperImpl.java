package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. The data-binding compiler would
 * write it; here it is written by hand. It merges the mapper of every module with bound layouts;
 * each module's mapper adds the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galtetix.notelist.DataBinderMapperImpl());
        addMapper(new com.pridelor.libbase.DataBinderMapperImpl());
        addMapper(new com.pridelor.libbase.login.DataBinderMapperImpl());
        addMapper(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
        addMapper(new qnet.note.app.DataBinderMapperImpl());
        addMapper(new notepad.beiwang.jishi.DataBinderMapperImpl());
    }
}
