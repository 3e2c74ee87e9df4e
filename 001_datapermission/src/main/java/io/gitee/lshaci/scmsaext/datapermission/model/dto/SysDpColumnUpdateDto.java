/*
 * Update payload: the shared column fields plus a non-blank id that names the column row to
 * change.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据源列修改封装类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysDpColumnUpdateDto extends SysDpColumnDto {

    @NotBlank(message = "id不能为空")
    private String id;
}
