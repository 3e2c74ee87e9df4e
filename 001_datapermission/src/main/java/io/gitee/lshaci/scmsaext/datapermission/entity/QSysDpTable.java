/*
 * Querydsl query type for SysDpTable exposing paths for the table name, label and remark alongside
 * the base id and timestamps. The base paths come from a QSysDpBaseEntity built over this
 * instance, so every property resolves under one alias.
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
 * QSysDpTable is a Querydsl query type for SysDpTable
 */
public class QSysDpTable extends EntityPathBase<SysDpTable> {

    private static final long serialVersionUID = 896762303L;

    /**
     * Shared root aliased "sysDpTable"; build another instance to reference the table twice in one
     * query.
     */
    public static final QSysDpTable sysDpTable = new QSysDpTable("sysDpTable");

    /**
     * Kept above created, id and updated, which copy its paths while the object is initialized in
     * declaration order.
     */
    public final QSysDpBaseEntity _super = new QSysDpBaseEntity(this);

    //inherited
    public final DateTimePath<LocalDateTime> created = _super.created;

    //inherited
    public final StringPath id = _super.id;

    public final StringPath tableLabel = createString("tableLabel");

    public final StringPath tableName = createString("tableName");

    public final StringPath tableRemark = createString("tableRemark");

    //inherited
    public final DateTimePath<LocalDateTime> updated = _super.updated;

    public QSysDpTable(String variable) {
        super(SysDpTable.class, PathMetadataFactory.forVariable(variable));
    }

    public QSysDpTable(Path<? extends SysDpTable> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSysDpTable(PathMetadata metadata) {
        super(SysDpTable.class, metadata);
    }

}
