package com.cytanix.app.backstreet;

/** A back-street request handed back to its handler with the answer. */
public interface IRequest {
}
