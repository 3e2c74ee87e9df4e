package io.gitee.lshaci.scmsaext.datapermission.controller;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.common.model.JsonResult;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpClearCache;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpOptionAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpOptionUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpOptionQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpOptionVo;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpOptionService;
import lombok.AllArgsConstructor;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @see SysDpOptionService
 *
 */
@RestController
@RequestMapping("/scmsaext/sysdp/option")
@AllArgsConstructor
public class SysDpOptionController {

	private final SysDpOptionService sysDpOptionService;

	/**
	 * 新增可选数据信息
	 * 
	 * @param dto 新增数据
	 * @return 结果
	 */
	@PostMapping("/add")
	public JsonResult<Object> add(@Valid @RequestBody SysDpOptionAddDto dto) {
		// This method carries no @SysDpClearCache, so cached permission data stay as they are
		// after an add.
		sysDpOptionService.add(dto);
		return JsonResult.success("添加可选数据信息成功");
	}

	/**
	 * 删除可选数据信息
	 * 
	 * @param id 删除的id
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/del/{id}")
	public JsonResult<Object> del(@PathVariable String id) {
		// The cache is cleared after the delete, so a resource that still names the option stops
		// using its value at once.
		sysDpOptionService.del(id);
		return JsonResult.success("删除可选数据信息成功");
	}

	/**
	 * 修改可选数据信息
	 * 
	 * @param dto 修改内容
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/update")
	public JsonResult<Object> update(@Valid @RequestBody SysDpOptionUpdateDto dto) {
		// @SysDpClearCache clears cached permission data after the update returns or throws.
		sysDpOptionService.update(dto);
		return JsonResult.success("修改可选数据信息成功");
	}

	/**
	 * 查询可选数据信息
	 * 
	 * @param qo 请求对象
	 * @return 分页信息
	 */
	@PostMapping("/list")
	public JsonPageResult<List<SysDpOptionVo>> list(@Valid @RequestBody SysDpOptionQo qo) {
		return sysDpOptionService.pageByQuery2Vo(qo);
	}
}
