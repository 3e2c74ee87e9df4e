/*
 * Maps each supported column type to a display label and a function that turns a raw string value
 * into a JSqlParser literal. The date, time and timestamp types wrap the string in single quotes
 * before passing it to the JSqlParser constructor.
 */
package io.gitee.lshaci.scmsaext.datapermission.enums;

import java.util.function.Function;

import net.sf.jsqlparser.expression.DateValue;
import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.TimeValue;
import net.sf.jsqlparser.expression.TimestampValue;

/**
 * 字段类型
 *
 */
public enum ColumnType {

    /** 字符串 */
    StringVal("字符串", StringValue::new),

    /** 整数 */
    LongVal("整数", LongValue::new),

    /** 小数 */
    DoubleVal("小数", DoubleValue::new),

    /** 日期 */
    DateVal("日期", s -> new DateValue("'" + s + "'")),

    /** 时间 */
    TimeVal("时间", s -> new TimeValue("'" + s + "'")),

    /** 时间戳 */
    TimestampVal("时间戳", s -> new TimestampValue("'" + s + "'"));

    /** 标签 */
    private final String label;

    /** 函数式-构建表达式 */
    private final Function<String, Expression> func;

    public String getLabel() {
        return this.label;
    }

    /**
     * The user-resource helper passes this function to MatchType.accept, which applies it to each
     * option value to build the literal compared against the column.
     */
    public Function<String, Expression> getFunc() {
        return this.func;
    }

    ColumnType(String label, Function<String, Expression> func) {
        this.label = label;
        this.func = func;
    }
}
