/*
 * Builds a JSqlParser condition on one column from a list of string values, with one constant per
 * comparison operator. Callers go through accept, which handles a null or empty list itself and
 * otherwise dispatches to the constant's doAccept. The column type's function converts values into
 * typed literals. The LIKE-based constants instead always build a string pattern from the first
 * value. Single-value operators read only index 0, while IN/NI and BT/NB fall back to a plain
 * comparison when exactly one value is supplied.
 */
package io.gitee.lshaci.scmsaext.datapermission.enums;

import cn.hutool.core.collection.CollUtil;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.relational.Between;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.GreaterThan;
import net.sf.jsqlparser.expression.operators.relational.GreaterThanEquals;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.LikeExpression;
import net.sf.jsqlparser.expression.operators.relational.MinorThan;
import net.sf.jsqlparser.expression.operators.relational.MinorThanEquals;
import net.sf.jsqlparser.expression.operators.relational.NotEqualsTo;
import net.sf.jsqlparser.schema.Column;

/**
 * 匹配方式
 *
 */
public enum MatchType {

    /** 等于 */
    EQ("等于") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // Only the first value is used; any further values in the list are ignored, as in the
            // other single-value operators.
            return new EqualsTo(column, func.apply(value.get(0)));
        }
    },

    /** 不等于 */
    NE("不等于") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            return new NotEqualsTo(column, func.apply(value.get(0)));
        }
    },

    /** 小于 */
    LT("小于") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // Produces column < literal; NB reuses this when it receives a single value.
            return new MinorThan().withLeftExpression(column)
                    .withRightExpression(func.apply(value.get(0)));
        }
    },

    /** 小于等于 */
    LE("小于等于") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            return new MinorThanEquals().withLeftExpression(column)
                    .withRightExpression(func.apply(value.get(0)));
        }
    },

    /** 大于 */
    GT("大于") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            return new GreaterThan().withLeftExpression(column)
                    .withRightExpression(func.apply(value.get(0)));
        }
    },

    /** 大于等于 */
    GE("大于等于") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            return new GreaterThanEquals().withLeftExpression(column)
                    .withRightExpression(func.apply(value.get(0)));
        }
    },

    /** 包含 */
    CO("包含") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // func is not applied here, so the pattern is always a string literal whatever the
            // column type; e.g. value abc gives LIKE '%abc%'.
            return new LikeExpression().withLeftExpression(column)
                    .withRightExpression(new StringValue("%" + value.get(0) + "%"));
        }
    },

    /** 不包含 */
    NC("不包含") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // withNot(true) turns the same pattern into NOT LIKE '%abc%'.
            return new LikeExpression().withNot(true).withLeftExpression(column)
                    .withRightExpression(new StringValue("%" + value.get(0) + "%"));
        }
    },

    /** 开始以 */
    SW("开始以") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // Prefix match: value ab gives LIKE 'ab%'.
            return new LikeExpression().withLeftExpression(column)
                    .withRightExpression(new StringValue(value.get(0) + "%"));
        }
    },

    /** 结束以 */
    EW("结束以") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // Suffix match: value ab gives LIKE '%ab'.
            return new LikeExpression().withLeftExpression(column)
                    .withRightExpression(new StringValue("%" + value.get(0)));
        }
    },

    /** 在列表中 */
    IN("在列表中") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // With exactly one value the result is an equality rather than a one-item list; e.g.
            // [5] gives col = 5 instead of col IN (5).
            if (value.size() == 1) {
                return EQ.doAccept(column, func, value);
            }
            // Each value goes through the column type's function, so every list item is a literal
            // of the column's type.
            List<Expression> values = value.stream().map(func).collect(Collectors.toList());
            return new InExpression().withLeftExpression(column)
                    .withRightItemsList(new ExpressionList(values));
        }
    },

    /** 不在列表中 */
    NI("不在列表中") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // One value gives col <> v instead of NOT IN (v).
            if (value.size() == 1) {
                return NE.doAccept(column, func, value);
            }
            List<Expression> values = value.stream().map(func).collect(Collectors.toList());
            return new InExpression().withNot(true).withLeftExpression(column)
                    .withRightItemsList(new ExpressionList(values));
        }
    },

    /** 在范围内 */
    BT("在范围内") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // A single value is treated as a lower bound only; e.g. [10] gives col >= 10.
            if (value.size() == 1) {
                return GE.doAccept(column, func, value);
            }
            // Only indexes 0 and 1 are read, and SQL BETWEEN is inclusive; e.g. [1, 10] gives col
            // BETWEEN 1 AND 10.
            return new Between().withLeftExpression(column)
                    .withBetweenExpressionStart(func.apply(value.get(0)))
                    .withBetweenExpressionEnd(func.apply(value.get(1)));
        }
    },

    /** 不在范围内 */
    NB("不在范围内") {
        @Override
        protected Expression doAccept(Column column, Function<String, Expression> func, List<String> value) {
            // A single value yields col < v, the complement of BT's one-value form col >= v.
            if (value.size() == 1) {
                return LT.doAccept(column, func, value);
            }
            return new Between().withNot(true).withLeftExpression(column)
                    .withBetweenExpressionStart(func.apply(value.get(0)))
                    .withBetweenExpressionEnd(func.apply(value.get(1)));
        }
    };

    private final String label;

    /**
     * The single public entry point: it guards the input, then delegates to the constant-specific
     * doAccept.
     */
    public Expression accept(Column column, Function<String, Expression> func, List<String> value) {
        // CollUtil.isEmpty covers both null and empty. In that case an EqualsTo with a null right
        // side is returned, and doAccept is never called.
        if (CollUtil.isEmpty(value)) {
            return new EqualsTo(column, null);
        }
        return doAccept(column, func, value);
    }

    /**
     * Implementations may read value.get(0) without a size check because accept has already ruled
     * out an empty list.
     */
    protected abstract Expression doAccept(Column column, Function<String, Expression> func, List<String> value);

    public String getLabel() {
        return this.label;
    }

    MatchType(String label) {
        this.label = label;
    }
}
