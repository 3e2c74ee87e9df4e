package io.gitee.lshaci.scmsaext.datapermission.model.qo;

import io.gitee.lshaci.scmsaext.jpa.PageAndSortQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 要控制数据权限的表 Qo, 已赋值的字段按等值过滤
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysDpTableQo extends PageAndSortQuery {

    /** 表中文名 */
    private String tableLabel;

    /** 表名 */
    private String tableName;
}
