<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>新增角色</title>
</head>
<body>
	<h2>新增角色</h2>
	<s:form action="addRole_saveAddData" namespace="/permission" method="post">
		<p>父角色ID：<s:textfield name="parentId" /></p>
		<p>所属应用：<s:select name="belongApp" list="appMap" headerKey="-1" headerValue="请选择" /></p>
		<p>角色名称：<s:textfield name="roleName" /></p>
		<p>角色类型：<s:select name="roleType" list="roleTypeMap" headerKey="-1" headerValue="请选择" /></p>
		<p>描述：<s:textarea name="description" /></p>
		<p>启用：<input type="checkbox" name="enable" value="1" /></p>
		<s:submit value="保存" />
	</s:form>
</body>
</html>
