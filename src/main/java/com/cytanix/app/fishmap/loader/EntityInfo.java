package com.cytanix.app.fishmap.loader;

public final class EntityInfo {
}
