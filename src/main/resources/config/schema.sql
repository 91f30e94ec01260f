-- 安全模块的表与初始数据；库中还没有表时由DBConnection执行一次

-- 权限树：ID以.分隔，compare_mode为ApplicationPermission.TargetCompareMode的序号
create table sys_permission (
	permission_id varchar(200) primary key,
	parent_id varchar(200),
	per_name varchar(100) not null,
	description varchar(500),
	targets varchar(2000),
	compare_mode int default 0 not null,
	is_action boolean default false not null,
	enable boolean default true not null,
	show_order int default 0 not null
);

create table sys_role_category (
	category_id varchar(20) primary key,
	category_name varchar(100) not null
);

create table sys_role (
	role_id varchar(64) primary key,
	role_name varchar(100) not null,
	role_type varchar(20),
	parent_role_id varchar(64),
	application varchar(50) not null,
	description varchar(500),
	enable boolean default false not null,
	modifier_id varchar(64),
	modifier_name varchar(100),
	modifier_ip varchar(64),
	unique (application, role_name)
);

create table sys_role_permission (
	application varchar(50) not null,
	role_id varchar(64) not null,
	permission_id varchar(200) not null,
	primary key (application, role_id, permission_id)
);

create table sys_user (
	user_id varchar(64) primary key,
	login_name varchar(50) not null unique,
	password varchar(100) not null,
	real_name varchar(100),
	unit_no varchar(50),
	unit_name varchar(100)
);

create table sys_user_application (
	user_id varchar(64) not null,
	app_code varchar(50) not null,
	primary key (user_id, app_code)
);

create table sys_user_role (
	user_id varchar(64) not null,
	role_id varchar(64) not null,
	primary key (user_id, role_id)
);

insert into sys_permission (permission_id, parent_id, per_name, targets, is_action) values
	('Base.sys', null, '系统管理', null, false),
	('Base.sys.permission', 'Base.sys', '权限管理', '/permission/showPermission.action', true),
	('Base.sys.role', 'Base.sys', '角色管理', '/permission/showRole.action', true);

insert into sys_role_category (category_id, category_name) values ('1', '系统角色'), ('2', '业务角色');

insert into sys_role (role_id, role_name, role_type, application, enable) values ('1', '系统管理员', '1', 'Base', true);

insert into sys_role_permission (application, role_id, permission_id) values
	('Base', '1', 'Base.sys.permission'),
	('Base', '1', 'Base.sys.role');

insert into sys_user (user_id, login_name, password, real_name) values ('1', 'admin', 'admin', '管理员');

insert into sys_user_application (user_id, app_code) values ('1', 'Base');

insert into sys_user_role (user_id, role_id) values ('1', '1');
