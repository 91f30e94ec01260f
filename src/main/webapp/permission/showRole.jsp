<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>角色管理</title>
</head>
<body>
	<h2>角色管理</h2>
	<s:form action="showRole_loadData" namespace="/permission" method="get">
		所属应用：<s:select name="belongApp" list="limitApp" />
		页码：<s:textfield name="currentPage" value="1" />
		每页行数：<s:textfield name="linesOfPage" value="10" />
		<s:submit value="查询" />
	</s:form>
	<p><s:a action="addRole" namespace="/permission">新增角色</s:a></p>
	<s:form action="modifyRole" namespace="/permission" method="get">
		角色ID：<s:textfield name="roleId" /> <s:select name="belongApp" list="limitApp" />
		<s:submit value="修改" />
	</s:form>
	<s:form action="deleteRole_delete" namespace="/permission" method="post">
		角色ID：<s:textfield name="roleId" /> <s:select name="belongApp" list="limitApp" />
		<s:submit value="删除" />
	</s:form>
	<s:form action="showRoleLimit_lookLimit" namespace="/permission" method="get">
		角色ID：<s:textfield name="roleId" /> <s:select name="belongApp" list="limitApp" />
		<s:submit value="查看权限" />
	</s:form>
	<s:form action="saveRoleLimit_saveData" namespace="/permission" method="post">
		角色ID：<s:textfield name="roleId" /> <s:select name="belongApp" list="limitApp" />
		权限ID（逗号分隔）：<s:textfield name="limits" />
		<s:submit value="保存权限" />
	</s:form>
</body>
</html>
