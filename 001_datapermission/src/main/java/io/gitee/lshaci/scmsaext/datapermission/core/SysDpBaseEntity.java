/*
 * Mapped superclass that gives each data-permission entity a string key and two audit timestamps,
 * with no table of its own; subclasses compare with callSuper so the key takes part in equals.
 */
package io.gitee.lshaci.scmsaext.datapermission.core;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import lombok.Data;

import org.hibernate.annotations.GenericGenerator;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 数据权限实体基类: 主键由 Snowflake 生成, 创建与修改时间由 JPA 审计填充
 */
@Data
@MappedSuperclass
@EntityListeners(AuditingEntityListener.class)
public abstract class SysDpBaseEntity {

    /**
     * The key comes from the generator class named in strategy and is assigned at persist time, so
     * a new entity has a null id until it is saved.
     */
    @Id
    @GeneratedValue(generator = "snowflake")
    @GenericGenerator(name = "snowflake", strategy = "io.gitee.lshaci.scmsaext.datapermission.config.SnowflakeGenerator")
    @Column(name = "id", length = 50)
    private String id;

    /**
     * updatable = false keeps the creation time from being rewritten on update;
     * AuditingEntityListener fills both timestamps only when JPA auditing is enabled.
     */
    @CreatedDate
    @Column(name = "created", updatable = false)
    private LocalDateTime created;

    @LastModifiedDate
    @Column(name = "updated")
    private LocalDateTime updated;
}
