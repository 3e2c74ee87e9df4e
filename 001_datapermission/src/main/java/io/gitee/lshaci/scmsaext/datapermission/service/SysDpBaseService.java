package io.gitee.lshaci.scmsaext.datapermission.service;

import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpBaseRepository;
import io.gitee.lshaci.scmsaext.jpa.PageAndSortQuery;
import io.gitee.lshaci.scmsaext.jpa.lambda.LambdaQueryWrapper;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

/**
 * 基础Service
 *
 * @param <T> Entity
 * @param <R> Dao
 */
public interface SysDpBaseService<T extends SysDpBaseEntity, R extends SysDpBaseRepository<T>> {
    /**
     * 获取BaseRepository
     */
    public R baseRepository();

    /**
     * 根据ID查询或抛出异常
     * 
     * @param id 主键ID
     */
    public T findByIdOrThrow(String id);

    /**
     * 根据指定条件查询分页对象总数
     * 
     * @param wrapper 查询参数封装对象
     */
    public long countWrapper(LambdaQueryWrapper<T> wrapper);

    /**
     * 根据指定自定义条件查询全部数据
     * 
     * @param wrapper 查询参数封装对象
     */
    public List<T> findByWrapper(LambdaQueryWrapper<T> wrapper);

    /**
     * 根据指定条件查询单条数据
     * 
     * @param wrapper 查询参数封装对象
     * @return 查询结果条数为0时返回Optional#empty()，1时返回Optional#of。 否则，将抛出RuntimeException
     */
    public Optional<T> findOneByWrapper(LambdaQueryWrapper<T> wrapper);

    /**
     * 根据指定自定义条件查询全部数据(带排序)
     * 
     * @param wrapper 查询参数封装对象
     */
    public List<T> findByWrapperAndSort(LambdaQueryWrapper<T> wrapper);

    /**
     * 根据查询条件获取分页对象数据
     * 
     * @param wrapper 查询参数封装对象
     */
    public Page<T> pageByQuery(LambdaQueryWrapper<T> wrapper);

    /**
     * 根据指定条件查询条数
     * 
     * @param query 查询参数封装对象
     */
    public long countByQuery(PageAndSortQuery query);

    /**
     * 根据指定条件查询全部数据
     * 
     * @param query 查询参数封装对象
     */
    public List<T> findByQuery(PageAndSortQuery query);

    /**
     * 根据指定条件查询单条数据
     * 
     * @param query 查询参数封装对象
     * @return 查询结果条数为0时返回Optional#empty()，1时返回Optional#of。 否则，将抛出RuntimeException
     */
    public Optional<T> findOneByQuery(PageAndSortQuery query);

    /**
     * 根据指定条件查询全部数据(带排序)
     * 
     * @param query 查询参数封装对象
     */
    public List<T> findByQueryAndSort(PageAndSortQuery query);

    /**
     * 根据查询条件获取分页对象数据
     * 
     * @param query 查询参数封装对象
     */
    public Page<T> pageByQuery(PageAndSortQuery query);
}
