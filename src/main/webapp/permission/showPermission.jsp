<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>权限管理</title>
</head>
<body>
	<h2>权限管理</h2>
	<s:form action="showPermission_loadData" namespace="/permission" method="get">
		所属应用：<s:select name="belongApp" list="limitApp" headerKey="-1" headerValue="全部" />
		<s:submit value="查看权限树" />
	</s:form>
	<p><s:a action="addPermission" namespace="/permission">新增权限</s:a></p>
	<s:form action="modifyPermission" namespace="/permission" method="get">
		权限ID：<s:textfield name="id" />
		<s:submit value="修改" />
	</s:form>
	<s:form action="editPermission_delete" namespace="/permission" method="post">
		权限ID：<s:textfield name="id" />
		<s:submit value="删除" />
	</s:form>
	<s:form action="editPermission_eidtState" namespace="/permission" method="post">
		权限ID：<s:textfield name="id" />
		<s:select name="state" list="#{'1':'启用', '0':'停用'}" />
		<s:submit value="确定" />
	</s:form>
</body>
</html>
