/*
 * Wrapper whose columns are given as getter method references; it recovers the attribute name from
 * each reference and creates child wrappers of its own type for nested groups.
 */
package io.gitee.lshaci.scmsaext.jpa.lambda;

import java.beans.Introspector;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;

/**
 * Lambda查询Wrapper, 字段以getter方法引用给出, 例如 {@code SysDpTable::getTableName}
 */
public class LambdaQueryWrapper<T> extends AbstractWrapper<T, SFunction<T, ?>, LambdaQueryWrapper<T>> {

    private static final long serialVersionUID = 1L;

    /**
     * 创建（AND复合类型）
     */
    protected LambdaQueryWrapper() {
        this(CompositionType.AND);
    }

    protected LambdaQueryWrapper(CompositionType type) {
        super(type);
    }

    @Override
    protected LambdaQueryWrapper<T> getChild(CompositionType type) {
        return new LambdaQueryWrapper<>(type);
    }

    /**
     * 由序列化的Lambda取得getter名, 转为属性名: getTableName → tableName, isEnable → enable
     */
    @Override
    protected String parseFieldName(SFunction<T, ?> column) {
        try {
            // writeReplace exists on lambdas compiled as serializable and returns a
            // SerializedLambda that names the referenced method; if the method is missing, the
            // NoSuchMethodException becomes an IllegalArgumentException.
            Method writeReplace = column.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            String methodName = ((SerializedLambda) writeReplace.invoke(column)).getImplMethodName();
            if (methodName.startsWith("get")) {
                methodName = methodName.substring(3);
            } else if (methodName.startsWith("is")) {
                methodName = methodName.substring(2);
            }
            // getTableName gives TableName and then tableName; getURL stays URL because
            // decapitalize leaves two leading capitals alone, and a name with neither get nor is
            // is only decapitalized.
            return Introspector.decapitalize(methodName);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("无法解析Lambda字段", e);
        }
    }
}
