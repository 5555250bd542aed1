package com.obviro.redcell.rci.inventory.base;

import com.obviro.transport.beans.BeanEntity;

import java.util.List;

/**
 * Stand-in for the host's inventory query result.
 */
public interface IInvData57 {

	List<BeanEntity> getModel();
}
