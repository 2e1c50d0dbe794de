// Stands in for the unpublished lib_base entity com.dtk.lib_base.entity.LogOffEntity.
package com.dtk.lib_base.entity;

public class LogOffEntity {}
