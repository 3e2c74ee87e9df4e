insert into demo_order (id, dept, amount) values (1, 'd1', 100);
insert into demo_order (id, dept, amount) values (2, 'd2', 200);
insert into demo_order (id, dept, amount) values (3, 'd3', 300);
insert into demo_order (id, dept, amount) values (4, 'd4', 400);
