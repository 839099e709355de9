/*
 * Collects a class's declared fields and, optionally, those of its parents up to but not including
 * Object. It drops fields whose SerialField sets ignore and sorts the rest by a string key. It
 * also picks a class loader, preferring the thread context loader.
 */
package com.huawei.dms.protocol.utils;

import com.huawei.dms.protocol.serial.SerialField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReflectUtils
{
    public static Field[] getSortedFields(Class<?> objClass)
    {
        return getSortedFields(objClass, true);
    }
    
    public static Field[] getSortedFields(Class<?> objClass, boolean includeParent)
    {
        List<Field> fieldList = new ArrayList<Field>();
        Class<?> clazz = objClass;
        // 逐级向上遍历父类，不包含父类时只处理当前类
        for (; clazz != null && clazz != Object.class; clazz = includeParent ? clazz.getSuperclass() : null)
        {
            for (Field field : clazz.getDeclaredFields())
            {
                SerialField serialField = field.getAnnotation(SerialField.class);
                // Fields without the annotation are kept. getDeclaredFields also returns static
                // and synthetic fields, and these pass this filter too.
                if (serialField == null || !serialField.ignore())
                {
                    fieldList.add(field);
                }
            }
        }
        
        // Keys compare as strings, so a sort of "10" comes before "2". The sort is stable, so
        // equal keys keep the order in which fields were collected, with subclass fields before
        // parent fields.
        Collections.sort(fieldList, new Comparator<Field>()
        {
            @Override
            public int compare(Field o1, Field o2)
            {
                String o1Sort = getFieldSort(o1);
                String o2Sort = getFieldSort(o2);
                return o1Sort.compareTo(o2Sort);
            }
        });
        
        return fieldList.toArray(new Field[0]);
    }
    
    public static ClassLoader getClassLoader()
    {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null)
        {
            classLoader = ReflectUtils.class.getClassLoader();
        }
        return classLoader;
    }
    
    /**
     * Returns the annotation's sort when it is non-empty, otherwise the field name, so annotated
     * and plain fields share one ordering.
     */
    private static String getFieldSort(Field field)
    {
        SerialField serialField = field.getAnnotation(SerialField.class);
        if (serialField != null && !StringUtils.isEmpty(serialField.sort()))
        {
            return serialField.sort();
        }
        else
        {
            return field.getName();
        }
    }
}
