package io.gitee.lshaci.scmsaext.datapermission.helper;

import java.util.List;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Table;

/**
 * Builds the current user's filter conditions for one configured table.
 */
public interface SysDpUserResourceHelper {

    /**
     * 清除缓存
     */
    void clearCache();

    /**
     * 用户资源
     *
     * @param tableId   表的id
     * @param table     表
     * @return 条件表达式
     */
    List<Expression> userResource(String tableId, Table table);
}
