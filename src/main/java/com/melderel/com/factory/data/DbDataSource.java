/*
 * A data source whose load hands back a List of Data only through a success callback.
 */
package com.melderel.com.factory.data;

import java.util.List;

public interface DbDataSource<Data> extends DataSource {

    /**
     * 加载数据库中的数据
     * @param callback 加载成功的回调
     */
    void load(SuccessCallback<List<Data>> callback);
}
