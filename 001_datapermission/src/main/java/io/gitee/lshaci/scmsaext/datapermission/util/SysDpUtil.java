/*
 * Static entry point that the SQL-rewriting side uses for data-permission decisions. Spring
 * creates the bean and copies both helpers into static fields through its setters, so the static
 * methods work only after that bean exists. A per-thread flag can override the helper's global
 * enable switch. injectExpression turns the current user's resources for a table into a bracketed
 * condition, and returns null when the table needs no filter.
 */
package io.gitee.lshaci.scmsaext.datapermission.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.thread.threadlocal.NamedThreadLocal;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpTableHelper;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpUserResourceHelper;

import java.util.List;
import java.util.Optional;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据权限工具类
 *
 */
@Component
public class SysDpUtil {

    /**
     * Unset (null) means "follow the global setting"; true or false overrides it for this thread
     * only.
     */
    private static final NamedThreadLocal<Boolean> ENABLE = new NamedThreadLocal<>("sys_dp_enable");// 当前数据权限是否启用的线程变量
    private static SysDpTableHelper sysDpTableHelper;
    private static SysDpUserResourceHelper sysDpUserResourceHelper;

    /**
     * 启用数据权限
     *
     */
    public static void enable() {
        ENABLE.set(true);
    }

    /**
     * 关闭数据权限
     *
     */
    public static void disable() {
        ENABLE.set(false);
    }

    /**
     * 移除当前数据权限是否启用的值
     */
    public static void remove() {
        // Clearing the value returns the thread to the global default; without it, a pooled thread
        // would keep the last caller's override.
        ENABLE.remove();
    }

    /**
     * 当前数据权限是否可用
     */
    public static boolean isEnable() {
        // orElse evaluates the helper call even when a thread value is present, so the helper must
        // already be injected either way.
        return Optional.ofNullable(ENABLE.get()).orElse(sysDpTableHelper.isEnable());
    }

    /**
     * 清除缓存的数据
     */
    public static void clearCache() {
        sysDpTableHelper.clearCache();
        sysDpUserResourceHelper.clearCache();
    }

    /**
     * 是否数据权限自身的表
     */
    public static boolean isSysDpTable(String tableName) {
        // Lowercasing means "SYS_X" and "sys_x" get the same lookup.
        return sysDpTableHelper.isSysDpTable(tableName.toLowerCase());
    }

    /**
     * 是否排除的表
     */
    public static boolean isExclude(String tableName) {
        return sysDpTableHelper.isExcludeTable(tableName.toLowerCase());
    }

    /**
     * 注入数据权限表达式
     * @param table 表信息
     * @return 表达式
     */
    public static Expression injectExpression(Table table) {
        // Null return means leave the query unfiltered; these three checks return it for the
        // module's own tables, excluded tables and unconfigured tables.
        String tableName = table.getName().toLowerCase();

        // 系统数据权限表
        if (sysDpTableHelper.isSysDpTable(tableName)) {
            return null;
        }
        // 排除的表
        if (sysDpTableHelper.isExcludeTable(tableName)) {
            return null;
        }
        // 是否存在资源表中
        SysDpTable sysDpTable = sysDpTableHelper.isResourceTable(tableName);
        if (sysDpTable == null) {
            return null;
        }
        // 当前查询数据表的用户数据权限(如用户ID=? OR 部门ID=?)
        List<Expression> userResource = sysDpUserResourceHelper.userResource(sysDpTable.getId(), table);
        if (CollUtil.isEmpty(userResource)) {
            // With no resources, the query is either left unfiltered or given the always-false "1
            // = 0", which returns no rows.
            if (sysDpTableHelper.noResourcePermitAll()) {
                return null;
            }
            return new Parenthesis(new EqualsTo(new Column("1"), new LongValue(0)));
        }
        // Expressions are OR-ed left to right: [a, b, c] becomes (a OR b) OR c. The outer
        // Parenthesis keeps the OR from mixing with the AND conditions already in the query.
        Expression expression = userResource.get(0);
        if (userResource.size() == 1) {
            return new Parenthesis(expression);
        }

        for (int i = 1; i < userResource.size(); i++) {
            expression = new OrExpression(expression, userResource.get(i));
        }
        return new Parenthesis(expression);
    }


    /**
     * 注入 Bean
     */

    @Autowired
    public void setSysDpTableHelper(SysDpTableHelper sysDpTableHelper) {
        // Instance setter injection writes into the static field and so feeds every static method.
        SysDpUtil.sysDpTableHelper = sysDpTableHelper;
    }

    @Autowired
    public void setSysDpUserResourceHelper(SysDpUserResourceHelper sysDpUserResourceHelper) {
        // Without this injection, injectExpression fails on any configured table.
        SysDpUtil.sysDpUserResourceHelper = sysDpUserResourceHelper;
    }
}
