/*
 * Querydsl query type for SysDpConfig whose string paths cover the table, column and resource ids
 * plus the user, role and org values, letting queries filter config rows by any of them. Inherited
 * id and timestamps are taken from a base path wrapped around this instance, so they carry the
 * same alias.
 */
package io.gitee.lshaci.scmsaext.datapermission.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import io.gitee.lshaci.scmsaext.datapermission.core.QSysDpBaseEntity;

import java.time.LocalDateTime;

/**
 * QSysDpConfig is a Querydsl query type for SysDpConfig
 */
public class QSysDpConfig extends EntityPathBase<SysDpConfig> {

    private static final long serialVersionUID = 1556413297L;

    /**
     * Shared root path with alias "sysDpConfig"; a self-join needs a second instance with its own
     * variable.
     */
    public static final QSysDpConfig sysDpConfig = new QSysDpConfig("sysDpConfig");

    /**
     * Initialized before the inherited fields below, which read it during construction; reordering
     * would make them null.
     */
    public final QSysDpBaseEntity _super = new QSysDpBaseEntity(this);

    public final StringPath columnId = createString("columnId");

    //inherited
    public final DateTimePath<LocalDateTime> created = _super.created;

    //inherited
    public final StringPath id = _super.id;

    public final StringPath org = createString("org");

    public final StringPath resourceId = createString("resourceId");

    public final StringPath role = createString("role");

    public final StringPath tableId = createString("tableId");

    //inherited
    public final DateTimePath<LocalDateTime> updated = _super.updated;

    public final StringPath user = createString("user");

    public QSysDpConfig(String variable) {
        super(SysDpConfig.class, PathMetadataFactory.forVariable(variable));
    }

    public QSysDpConfig(Path<? extends SysDpConfig> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSysDpConfig(PathMetadata metadata) {
        super(SysDpConfig.class, metadata);
    }

}
