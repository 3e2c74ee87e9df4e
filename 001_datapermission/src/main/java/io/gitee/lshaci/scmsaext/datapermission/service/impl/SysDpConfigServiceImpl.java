/*
 * Manages the assignments that grant data-permission resources to an owner, which is a user, role
 * or org selected by OwnerType. setup replaces an owner's assignments: delAll deletes them, then
 * saveConfig builds new ones. authorize adds assignments only when none of the requested resources
 * is already granted to that owner, and cancel removes chosen ones. The owner column setter and
 * the repository delete method are picked by reflection from the OwnerType constant name, so the
 * entity and repository need matching setUser or deleteByUser style members.
 */
package io.gitee.lshaci.scmsaext.datapermission.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.querydsl.jpa.impl.JPAQuery;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.enums.OwnerType;
import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpException;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpConfigDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpConfigQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpConfigVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpConfigRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpResourceRepository;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpConfigService;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslUtil;
import io.gitee.lshaci.scmsaext.jpa.lambda.LambdaQueryWrapper;
import io.gitee.lshaci.scmsaext.jpa.lambda.Wrappers;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统数据权限配置表 服务实现类
 */
@Service
public class SysDpConfigServiceImpl extends SysDpBaseServiceImpl<SysDpConfig, SysDpConfigRepository> implements SysDpConfigService {

    /**
     * Used only by saveConfig to load the selected resources, whose table and column ids are
     * copied onto each new assignment.
     */
    @Autowired
    private SysDpResourceRepository sysDpResourceRepository;

    /**
     * Always throws UnsupportedOperationException, so single assignments are never looked up by id
     * through this service.
     */
    @Override
    public SysDpConfig findByIdOrThrow(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setup(SysDpConfigDto dto) {
        // Deleting first makes setup a full replacement; an empty resource list leaves the owner
        // with no assignments, since saveConfig then saves nothing.
        delAll(dto.getOwnerType(), dto.getOwner());
        saveConfig(dto);
    }

    @Override
    public void authorize(SysDpConfigDto dto) {
        LambdaQueryWrapper<SysDpConfig> queryWrapper = parseQueryWrapper(dto);
        // A single existing row for this owner among the requested resource ids rejects the whole
        // request, so nothing is saved.
        long count = countWrapper(queryWrapper);
        if (count > 0) {
            throw SysDpException.build("重复授权");
        }
        saveConfig(dto);
    }

    /**
     * 保存配置到数据库
     */
    private void saveConfig(SysDpConfigDto dto) {
        List<String> resourceId = dto.getResourceId();
        if (CollUtil.isEmpty(resourceId)) {
            return;
        }

        List<SysDpResource> resources = sysDpResourceRepository.findAllById(resourceId);
        // findAllById returns one entity per existing row, so an unknown id, or an id listed
        // twice, leaves fewer entities than ids and fails before anything is written.
        if (resources.size() < resourceId.size()) {
            throw SysDpException.build("选择资源中存在无效项");
        }

        String owner = dto.getOwner();
        // The setter name comes from the enum constant name: for example, OwnerType.role gives
        // "setRole", which getSysDpConfig invokes to fill the matching owner column.
        String ownerSetter = StrUtil.genSetter(dto.getOwnerType().name());
        List<SysDpConfig> entities = resources.stream()
            .map(r -> getSysDpConfig(owner, ownerSetter, r)).collect(Collectors.toList());
        // 保存或更新
        baseRepository.saveAll(entities);
    }

    /**
     * 根据权限主体和资源生成查询规则
     */
    private LambdaQueryWrapper<SysDpConfig> parseQueryWrapper(SysDpConfigDto dto) {
        String owner = dto.getOwner();
        OwnerType ownerType = dto.getOwnerType();

        LambdaQueryWrapper<SysDpConfig> queryWrapper = Wrappers.lambdaQuery(SysDpConfig.class)
            .in(SysDpConfig::getResourceId, dto.getResourceId());

        switch (ownerType) {
            case user:
                queryWrapper.eq(SysDpConfig::getUser, owner);
                break;
            case role:
                queryWrapper.eq(SysDpConfig::getRole, owner);
                break;
            case org:
                queryWrapper.eq(SysDpConfig::getOrg, owner);
                break;
            default:
                throw SysDpException.build("权限主体类型错误");
        }

        return queryWrapper;
    }

    /**
     * 获取系统数据权限配置表实体
     */
    private SysDpConfig getSysDpConfig(String owner, String ownerSetter, SysDpResource resource) {
        SysDpConfig config = new SysDpConfig();
        // Table and column ids come from the resource, so an assignment points at the same column
        // as the resource it grants.
        config.setTableId(resource.getTableId());
        config.setColumnId(resource.getColumnId());
        config.setResourceId(resource.getId());
        // 根据权限主体类型确定权限主体
        ReflectUtil.invoke(config, ownerSetter, owner);
        return config;
    }

    @Override
    public void delAll(OwnerType ownerType, String owner) {
        // The method name is built from the constant name: OwnerType.user gives "deleteByUser",
        // invoked with the owner value to remove all of that owner's assignments.
        String deleteMethod = "deleteBy" + StrUtil.upperFirst(ownerType.name());
        ReflectUtil.invoke(baseRepository, deleteMethod, owner);
    }

    @Override
    public void cancel(SysDpConfigDto dto) {
        // Uses the same naming scheme narrowed to resource ids: for OwnerType.org the call is
        // deleteByOrgAndResourceIdIn(owner, resourceIds).
        String deleteMethod = StrUtil.format("deleteBy{}AndResourceIdIn", StrUtil.upperFirst(dto.getOwnerType().name()));
        ReflectUtil.invoke(baseRepository, deleteMethod, dto.getOwner(), dto.getResourceId());
    }

    @Override
    public JsonPageResult<List<SysDpConfigVo>> pageByQuery2Vo(SysDpConfigQo qo) {
        int limit = qo.limit();

        JPAQuery<SysDpConfigVo> query = DslUtil.build(qo, SysDpConfigVo.class);

        QSysDpConfig qSysDpConfig = QSysDpConfig.sysDpConfig;
        QSysDpTable qSysDpTable = QSysDpTable.sysDpTable;
        QSysDpColumn qSysDpColumn = QSysDpColumn.sysDpColumn;

        // With these inner joins, an assignment whose table or column row is missing does not
        // appear in the page.
        query.join(qSysDpTable).on(qSysDpConfig.tableId.eq(qSysDpTable.id));
        query.join(qSysDpColumn).on(qSysDpConfig.columnId.eq(qSysDpColumn.id));

        String owner = qo.getOwner();
        OwnerType ownerType = qo.getOwnerType();

        // The three checks are independent, and a null ownerType matches none of them, so
        // assignments of every owner are then listed.
        if (ownerType == OwnerType.user) {
            query.where(qSysDpConfig.user.eq(owner));
        }
        if (ownerType == OwnerType.role) {
            query.where(qSysDpConfig.role.eq(owner));
        }
        if (ownerType == OwnerType.org) {
            query.where(qSysDpConfig.org.eq(owner));
        }

        query.offset(qo.offset()).limit(limit);
        query.orderBy(qo.sort());

        long count = query.fetchCount();
        // A zero count returns an empty page with null data and skips the fetch query.
        if (count == 0) {
            return JsonPageResult.success(null, 0, limit);
        }

        List<SysDpConfigVo> data = query.fetch();
        return JsonPageResult.success(data, count, limit);
    }
}
