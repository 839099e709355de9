/*
 * Field marker kept at runtime so that ReflectUtils can read it through getAnnotation: ignore
 * drops the field from the sorted list, and a non-empty sort replaces the field name as its
 * ordering key.
 */
package com.huawei.dms.protocol.serial;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value =
{
        ElementType.FIELD
})
public @interface SerialField
{

    /**
     * 字段排序
     */
    String sort() default "";

    /**
     * 字段是否不能为空
     */
    boolean notNull() default true;

    /**
     * 忽略字段
     */
    boolean ignore() default false;
}
