/*
 * Abstract base for the data-permission services that turns two kinds of query objects into calls
 * on the injected repository. A LambdaQueryWrapper is handed to the repository directly as the JPA
 * Specification, while a PageAndSortQuery supplies its Specification, Sort and Pageable through
 * specification(), sort() and pageable(). The single-result methods reuse the list methods and
 * reject more than one row. The class-level transaction rolls back on any Exception, including
 * checked ones.
 */
package io.gitee.lshaci.scmsaext.datapermission.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpException;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpBaseRepository;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpBaseService;
import io.gitee.lshaci.scmsaext.jpa.PageAndSortQuery;
import io.gitee.lshaci.scmsaext.jpa.lambda.LambdaQueryWrapper;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.transaction.annotation.Transactional;

/**
 * 基础Service实现
 *
 * @param <T> Entity
 * @param <R> Dao
 */
@Transactional(rollbackFor = Exception.class)
public abstract class SysDpBaseServiceImpl<T extends SysDpBaseEntity, R extends SysDpBaseRepository<T>>
        implements SysDpBaseService<T, R> {

    /**
     * Spring picks the bean matching the subclass's concrete R, so each subclass gets its own
     * repository; it is protected so subclasses call it directly.
     */
    @Autowired
    protected R baseRepository;
    /**
     * getClass() runs on the concrete instance, so the logger is named after the subclass rather
     * than this base class.
     */
    protected final Log log = LogFactory.get(this.getClass());

    @Override
    public R baseRepository() {
        return this.baseRepository;
    }

    /**
     * 根据指定条件查询分页对象总数
     * 
     * @param wrapper 查询参数封装对象
     */
    @Override
    public long countWrapper(LambdaQueryWrapper<T> wrapper) {
        // The wrapper itself is the Specification, so its conditions become the WHERE clause of a
        // count query.
        return baseRepository.count(wrapper);
    }

    /**
     * 根据指定自定义条件查询全部数据
     * 
     * @param wrapper 查询参数封装对象
     */
    @Override
    public List<T> findByWrapper(LambdaQueryWrapper<T> wrapper) {
        return baseRepository.findAll(wrapper);
    }

    /**
     * 根据指定条件查询单条数据
     * 
     * @param wrapper 查询参数封装对象
     * @return 查询结果条数为0时返回Optional#empty()，1时返回Optional#of。 否则，将抛出RuntimeException
     */
    @Override
    public Optional<T> findOneByWrapper(LambdaQueryWrapper<T> wrapper) {
        // Loads every matching row before checking the size, so a loose wrapper fetches all its
        // matches first.
        List<T> list = this.findByWrapper(wrapper);
        // CollUtil.isEmpty treats both null and an empty list as no result.
        if (CollUtil.isEmpty(list)) {
            return Optional.empty();
        }
        // More than one match is an error rather than taking the first: with 3 matches the message
        // reports 3.
        if (list.size() > 1) {
            throw SysDpException.build("希望查询【1】条数据，但获取到【{}】条", list.size());
        }
        return Optional.of(list.get(0));
    }

    /**
     * 根据指定自定义条件查询全部数据(带排序)
     * 
     * @param wrapper 查询参数封装对象
     */
    @Override
    public List<T> findByWrapperAndSort(LambdaQueryWrapper<T> wrapper) {
        // Both the filter and the ordering come from the same wrapper.
        return baseRepository.findAll(wrapper, wrapper.sort());
    }

    /**
     * 根据查询条件获取分页对象数据
     * 
     * @param wrapper 查询参数封装对象
     */
    @Override
    public Page<T> pageByQuery(LambdaQueryWrapper<T> wrapper) {
        // Spring Data returns one page plus the total count, taken from the wrapper's page
        // settings.
        return baseRepository.findAll(wrapper, wrapper.pageable());
    }

    /**
     * 根据指定条件查询条数
     * 
     * @param query 查询参数封装对象
     */
    @Override
    public long countByQuery(PageAndSortQuery query) {
        // The query object has to be converted with specification() before the repository can use
        // it.
        return baseRepository.count(query.specification());
    }

    /**
     * 根据指定条件查询全部数据
     * 
     * @param query 查询参数封装对象
     */
    @Override
    public List<T> findByQuery(PageAndSortQuery query) {
        return baseRepository.findAll(query.specification());
    }

    /**
     * 根据指定条件查询单条数据
     * 
     * @param query 查询参数封装对象
     * @return 查询结果条数为0时返回Optional#empty()，1时返回Optional#of。 否则，将抛出RuntimeException
     */
    @Override
    public Optional<T> findOneByQuery(PageAndSortQuery query) {
        // Follows the same zero, one or many rule as findOneByWrapper.
        List<T> list = this.findByQuery(query);
        if (CollUtil.isEmpty(list)) {
            return Optional.empty();
        }
        if (list.size() > 1) {
            throw SysDpException.build("希望查询【1】条数据，但获取到【{}】条", list.size());
        }
        return Optional.of(list.get(0));
    }

    /**
     * 根据指定条件查询全部数据(带排序)
     * 
     * @param query 查询参数封装对象
     */
    @Override
    public List<T> findByQueryAndSort(PageAndSortQuery query) {
        return baseRepository.findAll(query.specification(), query.sort());
    }

    /**
     * 根据查询条件获取分页对象数据
     * 
     * @param query 查询参数封装对象
     */
    @Override
    public Page<T> pageByQuery(PageAndSortQuery query) {
        // Filter and paging both come from the query object, so the offset and size depend on its
        // settings.
        return baseRepository.findAll(query.specification(), query.pageable());
    }
}
