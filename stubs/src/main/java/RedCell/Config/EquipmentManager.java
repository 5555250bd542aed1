package RedCell.Config;

import com.obviro.common.utility.OWOID;
import com.obviro.runtime.OWBean;

import java.util.Date;

/**
 * Stand-in for the host's equipment object, as its object store holds it.
 */
public class EquipmentManager extends OWBean {

	public EquipmentManager(String oid, String administrativeState, Date lastModified) {
		super("RedCell.Config.EquipmentManager", oid);
		set("AdministrativeState", administrativeState).set("LastModified", lastModified);
	}

	public OWOID getHandle() {
		return new OWOID(oid);
	}

	public String getAdministrativeState() {
		return (String) readProperty("AdministrativeState");
	}

	public Date getLastModified() {
		return (Date) readProperty("LastModified");
	}
}
