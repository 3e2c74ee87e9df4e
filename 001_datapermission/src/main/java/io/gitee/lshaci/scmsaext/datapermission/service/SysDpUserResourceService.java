package io.gitee.lshaci.scmsaext.datapermission.service;

import java.util.List;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Table;

/**
 * 用户资源Service接口
 *
 */
public interface SysDpUserResourceService {

    /**
     * 用户Id、用户角色、用户组织机构相关的数据权限
     *
     * @param tableId 数据权限配置表所使用的表id
     * @param table   兜底的在sql中指定的table
     * @return 返回用户资源表达式集合
     */
    List<Expression> userResource(String tableId, Table table);

}
