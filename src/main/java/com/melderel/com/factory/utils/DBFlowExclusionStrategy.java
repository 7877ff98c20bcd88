/*
 * Gson exclusion rule that leaves out of serialized output every field whose declared type is
 * exactly ModelAdapter; the check is class equality, so a field typed as a ModelAdapter subclass
 * is kept, and no whole class is ever skipped.
 */
package com.melderel.com.factory.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Objects;

/**
 * 数据转化为Json字符串时，跳过ModelAdapter类型的字段
 */
public class DBFlowExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // 得到一个Class对象进行判断
        Class<?> clazz = fieldAttributes.getDeclaredClass();
        // 我们直接返回判断结果
        return Objects.equals(clazz, ModelAdapter.class);
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        // 我们不考虑过滤类
        return false;
    }
}
