/*
 * Decides per thread whether data-permission interception applies, and passes table checks and
 * condition building through to SysDpUtil. enable and disable store a Boolean for the current
 * thread only. isEnable uses that Boolean when one is set and otherwise falls back to the global
 * SysDpUtil setting.
 */
package io.gitee.lshaci.scmsaext.datapermission.inspector;

import cn.hutool.core.thread.threadlocal.NamedThreadLocal;

import io.gitee.lshaci.scmsaext.datapermission.util.SysDpUtil;

import java.util.Optional;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Table;

/**
 * {@link SysDpInspector} 调用状态控制助手
 *
 */
public class SysDpHolder {

    /**
     * Holds no value until enable or disable runs on the thread, so null here means the global
     * setting decides.
     */
    private static final NamedThreadLocal<Boolean> ENABLE = new NamedThreadLocal<>("sys_dp_enable");

    public static boolean isSysDpTable(final String tableName) {
        return SysDpUtil.isSysDpTable(tableName);
    }

    public static boolean isExclude(final String tableName) {
        return SysDpUtil.isExclude(tableName);
    }

    public static Expression injectExpression(final Table table) {
        return SysDpUtil.injectExpression(table);
    }

    /**
     * 开启数据权限拦截, 只对当前线程的sql生效
     */
    public static void enable() {
        ENABLE.set(true);
    }

    /**
     * 关闭数据权限拦截, 只对当前线程的sql生效
     */
    public static void disable() {
        ENABLE.set(false);
    }

    /**
     * 为当前线程删除数据权限拦截
     */
    public static void remove() {
        // On pooled threads a value left set carries over to later work on the same thread;
        // removing it restores the global fallback.
        ENABLE.remove();
    }


    /**
     * 从ThreadLocal或全局配置中获取数据权限是否开启
     *
     * @return true - 启动 false - 关闭
     */
    public static boolean isEnable() {
        // orElse evaluates SysDpUtil.isEnable() even when a thread value is present, but its
        // result is used only when the thread value is null.
        return Optional.ofNullable(ENABLE.get()).orElse(SysDpUtil.isEnable());
    }
}
