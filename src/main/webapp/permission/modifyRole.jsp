<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>修改角色</title>
</head>
<body>
	<h2>修改角色</h2>
	<s:form action="modifyRole_saveModifyData" namespace="/permission" method="post">
		<s:hidden name="roleId" />
		<s:hidden name="belongApp" />
		<p>角色名称：<s:textfield name="roleName" /></p>
		<p>角色类型：<s:select name="roleType" list="roleTypeMap" /></p>
		<p>描述：<s:textarea name="description" /></p>
		<p>启用：<input type="checkbox" name="enable" value="1" <s:if test="enable == 1">checked</s:if> /></p>
		<s:submit value="保存" />
	</s:form>
</body>
</html>
