/*
 * JPA entity for a table placed under data-permission control, holding a display label, the table
 * name and a free-text remark.
 */
package io.gitee.lshaci.scmsaext.datapermission.entity;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConstant;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 要控制数据权限的表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = SysDpConstant.SYS_DP_TABLE)
public class SysDpTable extends SysDpBaseEntity {

    @Column(name = "table_label", length = 50)
    private String tableLabel;

    /**
     * Limited to 50 characters by the column definition, like tableLabel, while tableRemark allows
     * 200.
     */
    @Column(name = "table_name", length = 50)
    private String tableName;

    @Column(name = "table_remark", length = 200)
    private String tableRemark;
}
