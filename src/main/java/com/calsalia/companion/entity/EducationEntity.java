/*
 * One id/name option, shared by several option lists such as education level and relation.
 */
package com.calsalia.companion.entity;

/**
 * getOtherInfo 返回的一个选项（学历、亲属关系、单位性质、合作方式等）。
 */
public class EducationEntity {

    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
