package androidx.databinding;

import app.scanner.AppDataBinderMapper;

/**
 * The mapper DataBindingUtil loads: the app's mapper together with the mappers it depends on. The
 * data-binding compiler normally generates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new AppDataBinderMapper());
  }
}
