/*
 * Stateless, no-interface local bean whose printService writes a fixed line to standard output.
 */
package com.calvanor.server.test.mdb;

import javax.annotation.Resource;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TimerService;

@Stateless
@LocalBean
public class EjbTestBean {

	@Resource
	TimerService timerService;


	public void printService() {
		System.out.println("Work");

	}


}
