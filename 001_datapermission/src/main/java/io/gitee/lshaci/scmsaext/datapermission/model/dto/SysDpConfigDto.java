/*
 * Request body for granting, cancelling or resetting an owner's resources; the validation group
 * passed when validating decides which fields are required.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import io.gitee.lshaci.scmsaext.common.valid.group.DeleteGroup;
import io.gitee.lshaci.scmsaext.common.valid.group.InsertGroup;
import io.gitee.lshaci.scmsaext.datapermission.enums.OwnerType;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.groups.Default;

import lombok.Data;

/**
 * <p>
 * 资源授权操作封装类
 * </p>
 */
@Data
public class SysDpConfigDto {

    /**
     * Listing Default along with both groups keeps ownerType and owner required whether validation
     * runs with the default group, InsertGroup or DeleteGroup.
     */
    @NotNull(message = "权限主体类型不能为空", groups = { Default.class, InsertGroup.class, DeleteGroup.class })
    private OwnerType ownerType;

    @NotBlank(message = "权限主体不能为空", groups = { Default.class, InsertGroup.class, DeleteGroup.class })
    private String owner;

    /**
     * Required when granting or cancelling; setup takes an empty list to clear the owner.
     */
    @NotEmpty(message = "资源不能为空", groups = { InsertGroup.class, DeleteGroup.class })
    private List<String> resourceId;
}
