package com.calsalia.entity;

public interface  StatusData {
    // 未认证
    int NOT_AUTHOR = 0;
    // 已提交待认证
    int WAIT_AUTHOR = 1;
    // 认证成功
    int AUTHOR_SUCCEED = 2;
    // 认证失败
    int AUTHOR_FAIL = 3;

}
