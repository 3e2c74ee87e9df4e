/*
 * Hibernate statement inspector that rewrites each SQL string before execution. It parses the
 * string with JSqlParser, asks SysDpHolder for a condition for every table read by a plain SELECT,
 * and ANDs each condition into WHERE or into the join's ON clause. The original string comes back
 * untouched when SysDpHolder is not enabled, when parsing fails, or when no table gets a
 * condition.
 */
package io.gitee.lshaci.scmsaext.datapermission.inspector;

import java.util.Collections;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;

import org.hibernate.resource.jdbc.spi.StatementInspector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据权限 SQL 拦截: 为查询的表注入当前用户的数据权限条件
 * <p>
 * FROM 的表的条件并入 WHERE, 关联表的条件并入其 ON(无 ON 的关联并入 WHERE)。
 * 其他语句、无条件的表不变。
 */
public class SysDpInspector implements StatementInspector {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(SysDpInspector.class);

    @Override
    public String inspect(String sql) {
        // Checked first so that no parsing cost is paid when data permission is off.
        if (!SysDpHolder.isEnable()) {
            return sql;
        }
        Statement statement;
        try {
            statement = CCJSqlParserUtil.parse(sql);
        } catch (JSQLParserException e) {
            log.debug("数据权限: 无法解析的SQL不做处理: {}", sql);
            return sql;
        }
        // Only a single plain SELECT is handled; UNION bodies, INSERT, UPDATE and DELETE pass
        // through as written.
        if (!(statement instanceof Select) || !(((Select) statement).getSelectBody() instanceof PlainSelect)) {
            return sql;
        }
        PlainSelect select = (PlainSelect) ((Select) statement).getSelectBody();
        boolean changed = false;

        // Subqueries and other non-table FROM items yield null, so only a direct table reference
        // gets a condition.
        Expression from = injectExpression(select.getFromItem());
        if (from != null) {
            select.setWhere(and(select.getWhere(), from));
            changed = true;
        }
        if (select.getJoins() != null) {
            for (Join join : select.getJoins()) {
                Expression expression = injectExpression(join.getRightItem());
                if (expression == null) {
                    continue;
                }
                // A join without ON, such as a comma or cross join, has no clause of its own to
                // hold the condition, so it goes to WHERE.
                if (join.getOnExpressions().isEmpty()) {
                    select.setWhere(and(select.getWhere(), expression));
                } else {
                    // Folds the existing ON and the new condition into one expression, e.g. ON
                    // a.id = b.aid becomes ON (a.id = b.aid) AND cond.
                    join.setOnExpressions(Collections.singletonList(and(join.getOnExpression(), expression)));
                }
                changed = true;
            }
        }
        // Printing the statement again can change its formatting, so the original string is kept
        // when nothing was injected.
        return changed ? statement.toString() : sql;
    }

    private static Expression injectExpression(FromItem fromItem) {
        return fromItem instanceof Table ? SysDpHolder.injectExpression((Table) fromItem) : null;
    }

    private static Expression and(Expression left, Expression right) {
        // Parentheses keep an OR in the existing clause from swallowing the new condition: a = 1
        // OR b = 2 plus c becomes (a = 1 OR b = 2) AND c.
        return left == null ? right : new AndExpression(new Parenthesis(left), right);
    }
}
