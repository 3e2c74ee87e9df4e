package io.gitee.lshaci.scmsaext.datapermission.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 基础Dao
 *
 * @param <T> 实体对象
 * @see JpaRepository<T, String>
 * @see JpaSpecificationExecutor<T>
 */
@NoRepositoryBean
public interface SysDpBaseRepository<T> extends JpaRepository<T, String>, JpaSpecificationExecutor<T> {

}
