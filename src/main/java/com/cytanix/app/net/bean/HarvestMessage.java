package com.cytanix.app.net.bean;

import java.io.Serializable;

/** A harvest of the user's nets, handed back to the visitor screen as extra "key_harvest". */
public class HarvestMessage implements Serializable {
}
