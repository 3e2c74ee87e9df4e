/*
 * Querydsl query type for SysDpColumn: the shared root instance or a constructor yields an entity
 * path, and each public field is a typed property path under it for building predicates and
 * projections. Base fields come from a QSysDpBaseEntity built on this same path, so id, created
 * and updated share the column entity's alias.
 */
package io.gitee.lshaci.scmsaext.datapermission.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.StringPath;

import io.gitee.lshaci.scmsaext.datapermission.core.QSysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.enums.ColumnType;

import java.time.LocalDateTime;

/**
 * QSysDpColumn is a Querydsl query type for SysDpColumn
 */
public class QSysDpColumn extends EntityPathBase<SysDpColumn> {

    private static final long serialVersionUID = 1556368261L;

    public static final QSysDpColumn sysDpColumn = new QSysDpColumn("sysDpColumn");

    /**
     * Must stay above the inherited fields: Java runs field initializers in source order, so
     * moving it below would leave created, id and updated null.
     */
    public final QSysDpBaseEntity _super = new QSysDpBaseEntity(this);

    public final StringPath columnLabel = createString("columnLabel");

    public final StringPath columnName = createString("columnName");

    public final StringPath columnRemark = createString("columnRemark");

    /**
     * Enum-typed path, so comparisons take ColumnType constants rather than strings.
     */
    public final EnumPath<ColumnType> columnType = createEnum("columnType", ColumnType.class);

    //inherited
    public final DateTimePath<LocalDateTime> created = _super.created;

    //inherited
    public final StringPath id = _super.id;

    public final StringPath tableId = createString("tableId");

    //inherited
    public final DateTimePath<LocalDateTime> updated = _super.updated;

    public QSysDpColumn(String variable) {
        super(SysDpColumn.class, PathMetadataFactory.forVariable(variable));
    }

    public QSysDpColumn(Path<? extends SysDpColumn> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSysDpColumn(PathMetadata metadata) {
        super(SysDpColumn.class, metadata);
    }

}
