/*
 * Builds a Querydsl JPAQuery from two objects by reflection over their fields: the result class
 * decides the projected columns, the query object decides the WHERE conditions, and DslFrom on the
 * query object names the main table. The EntityManager sits in a static field that is filled when
 * the class is registered as a Spring bean, so build can only run after that injection. The
 * returned query holds select, from and where only; the caller adds joins for other source tables,
 * paging and sorting.
 */
package io.gitee.lshaci.scmsaext.jpa.dsl;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Ops;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.StringExpression;
import com.querydsl.jpa.impl.JPAQuery;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;

/**
 * 由查询对象(qo)与结果类型(vo)构建 Querydsl 查询, 以 {@link EnableDslQuery} 启用
 */
public class DslUtil {

    private static EntityManager entityManager;

    /**
     * 构建查询: 选择 vo 的字段(自身字段取自主表, {@link DslResult} 字段取自其来源表), 条件为 qo 中已赋值的
     * {@link DslCondition} 字段
     *
     * @param qo      查询对象, 以 {@link DslFrom} 指定主表
     * @param voClass 结果类型
     * @return 查询, 由调用者补充关联、分页与排序
     */
    public static <V> JPAQuery<V> build(Object qo, Class<V> voClass) {
        // getAnnotation returns null for a query object without DslFrom, so that annotation is
        // required.
        EntityPath<?> from = entityPath(qo.getClass().getAnnotation(DslFrom.class).value());

        List<Expression<?>> select = new ArrayList<>();
        // Inherited fields are included; for SysDpConfigVo, tableLabel comes from QSysDpTable,
        // columnLabel from QSysDpColumn, and the inherited SysDpConfig and base entity fields from
        // QSysDpConfig.
        for (Field field : fields(voClass)) {
            DslResult result = field.getAnnotation(DslResult.class);
            if (result == null) {
                // Each path is aliased to the field name so that Projections.bean can set the
                // result property of that name.
                select.add(ExpressionUtils.as(path(from, field.getName()), field.getName()));
            } else if (!result.ignore()) {
                // EntityPath.class is the annotation default and stands for the main table.
                EntityPath<?> source = result.fromClass() == EntityPath.class ? from : entityPath(result.fromClass());
                String name = result.field().isEmpty() ? field.getName() : result.field();
                select.add(ExpressionUtils.as(path(source, name), field.getName()));
            }
        }

        List<Predicate> where = new ArrayList<>();
        for (Field field : fields(qo.getClass())) {
            DslCondition condition = field.getAnnotation(DslCondition.class);
            // Fields without DslCondition get a null value and are skipped, which also guarantees
            // condition is non-null in the lines below.
            Object value = condition == null ? null : ReflectionUtils.getField(field, qo);
            if (value == null || (value instanceof String && !StringUtils.hasText((String) value))) {
                continue;
            }
            Expression<?> path = path(from, field.getName());
            if (condition.matcher() == DslMatcher.LK) {
                where.add(((StringExpression) path).like("%" + value + "%"));
            } else {
                where.add(Expressions.predicate(Ops.EQ, path, Expressions.constant(value)));
            }
        }

        return new JPAQuery<V>(entityManager)
                .select(Projections.bean(voClass, select.toArray(new Expression<?>[0])))
                .from(from)
                .where(where.toArray(new Predicate[0]));
    }

    /**
     * 查询类型的默认实例, 例如 QSysDpTable.sysDpTable
     */
    static EntityPath<?> entityPath(Class<?> queryClass) {
        for (Field field : queryClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == queryClass) {
                // Picks the public static field whose type is the query class itself, e.g.
                // QSysDpTable.sysDpTable; null is passed as the target because the field is
                // static.
                return (EntityPath<?>) ReflectionUtils.getField(field, null);
            }
        }
        throw new IllegalArgumentException(queryClass.getName() + " 没有默认实例");
    }

    private static Expression<?> path(EntityPath<?> entityPath, String name) {
        // findField also searches the query type's superclasses; a name found nowhere throws
        // IllegalArgumentException rather than returning a null path.
        Field field = ReflectionUtils.findField(entityPath.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException(entityPath.getClass().getName() + " 没有字段 " + name);
        }
        return (Expression<?>) ReflectionUtils.getField(field, entityPath);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Collects non-static fields from the class and each superclass up to Object, subclass
        // first, and makes each accessible for reading.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    ReflectionUtils.makeAccessible(field);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    @Autowired
    public void setEntityManager(EntityManager entityManager) {
        // An instance setter writes the static field, so the bean instance that receives injection
        // sets the EntityManager for every caller of build.
        DslUtil.entityManager = entityManager;
    }
}
