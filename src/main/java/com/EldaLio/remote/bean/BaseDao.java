package com.EldaLio.remote.bean;

import java.io.Serializable;

/**
 * Parent of the server reply beans.
 */
public class BaseDao implements Serializable {
}
