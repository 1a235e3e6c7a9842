package com.cytanix.util.struct.entity;

/**
 * Entity type bits of an entity card: 1 sales, 2 news, 4 product, 8 recruitment.
 */
public final class EntityType {
}
