/*
 * Querydsl path model for the shared base entity fields, exposing id, created and updated as typed
 * paths that entity query types reuse through their _super field, so base columns resolve against
 * the subclass alias.
 */
package io.gitee.lshaci.scmsaext.datapermission.core;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import java.time.LocalDateTime;

/**
 * QSysDpBaseEntity is a Querydsl query type for SysDpBaseEntity
 */
public class QSysDpBaseEntity extends EntityPathBase<SysDpBaseEntity> {

    private static final long serialVersionUID = -1633399105L;

    /**
     * Default root instance aliased "sysDpBaseEntity"; a query that needs the same entity twice
     * must build another instance with a different variable.
     */
    public static final QSysDpBaseEntity sysDpBaseEntity = new QSysDpBaseEntity("sysDpBaseEntity");

    public final DateTimePath<LocalDateTime> created = createDateTime("created", LocalDateTime.class);

    public final StringPath id = createString("id");

    public final DateTimePath<LocalDateTime> updated = createDateTime("updated", LocalDateTime.class);

    public QSysDpBaseEntity(String variable) {
        super(SysDpBaseEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, which lets a subclass path be treated as
     * this base type.
     */
    public QSysDpBaseEntity(Path<? extends SysDpBaseEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSysDpBaseEntity(PathMetadata metadata) {
        super(SysDpBaseEntity.class, metadata);
    }

}
