/*
 * JPA entity that records one grant of a resource, with its table and column ids, to an owner kept
 * in one of three string columns: user, role or org.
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
 * 资源授权: 一个资源授予一个用户、角色或组织机构
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = SysDpConstant.SYS_DP_CONFIG)
public class SysDpConfig extends SysDpBaseEntity {

    /**
     * tableId, columnId and resourceId are plain string ids of other rows, with no mapped
     * association or foreign key declared here.
     */
    @Column(name = "table_id", length = 50)
    private String tableId;

    @Column(name = "column_id", length = 50)
    private String columnId;

    @Column(name = "resource_id", length = 50)
    private String resourceId;

    /** USER 是多数数据库的关键字, 列名加后缀 */
    @Column(name = "user_id", length = 50)
    private String user;

    /**
     * role and org share the string form of user; the entity itself does not check that only one
     * owner column is set.
     */
    @Column(name = "role_id", length = 50)
    private String role;

    @Column(name = "org_id", length = 50)
    private String org;
}
