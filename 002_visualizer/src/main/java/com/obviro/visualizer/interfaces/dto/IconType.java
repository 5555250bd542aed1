/*
 * Maps each icon kind to the string code sent to the view, and marks which kinds may carry a
 * free-text label next to the icon. Lookup by code goes through the shared value-enum resolver. If
 * the resolver throws, the lookup returns EmptyCase instead of passing the exception on.
 */
package com.obviro.visualizer.interfaces.dto;

import com.obviro.common.pattern.IValueEnum;

public enum IconType implements IValueEnum<String> {
	
	Card("Card"),
	Port("Port"),
	Interface("Interface"),
    Location("Location"),
    Container("Container"),
    Contact("Contact"),
    /**
     * Cloud, ServiceLink, ServiceInterface and EmptyCase are the only constants built with the
     * label flag set to true, and VNode.setIcon keeps iconText only for these.
     */
    Cloud("Cloud", true),
	Router("RTR"),
	Switch("SWTCH"),
	Server("SVR"),
	MailServer("MailServer"),
	Printer("PTR"),
	Workstation("WKSTN"),
	PowerSupply("PWR"),
	Slot("SLOT"),
	SystemBoard("SystemBoard"),
	Firewall("Firewall"),
	WirelessAccessPoint("WirelessAccessPoint"),
	WirelessController("WirelessController"),
	StorageArray("StorageArray"),
	TerminalServer("TerminalServer"),
	AuthenticationServer("AuthenticationServer"),
	MediaServer("MediaServer"),
	MediaGateway("MediaGateway"),
	Multiplexer("Multiplexer"),
	UPSPower("UPSPower"),
	DSLAM("DSLAM"),
	Headend("Headend"),
	Probe("Probe"),
	RadioTower("RadioTower"),
	RateMultiplexer("RateMultiplexer"),
	IPTV("IPTV"),
	IPTVContentManager("IPTVContentManager"),
	Satellite("Satellite"),
    ServiceSite("ServiceSite"),
    ServiceLink("ServiceLink", true),
    ServiceInterface("ServiceInterface", true),
    EmptyCase("OTHR", true),
	EthernetSwitch("EthernetSwitch"),
	ConvergedEthernetSwitch("ConvergedEthernetSwitch");
	
	
    private final String value;
    private final boolean supportsCustomLabel;

    /**
     * The one-argument form sets the label flag to false.
     */
    private IconType(String value){
    	this(value, Boolean.FALSE);
    }
    
    private IconType(String value, boolean supportsCustomLabel) {
        this.value = value;
        this.supportsCustomLabel = supportsCustomLabel;
    }
    
    public boolean isCustomIconLabelSupported(){
    	return this.supportsCustomLabel;
    }
    
	@Override
	public String value() {
		return this.value;
	}
	
    /**
     * Any exception from the resolver is swallowed, for example on a code it cannot match, and
     * EmptyCase with code "OTHR" is returned.
     */
    public static IconType resolve(String value) {
    	try{
    		return IValueEnum.Resolver.resolve(IconType.class, value);
    	} catch(Exception e){
    		return EmptyCase; //Default to EmptyCase if not found
    	}
    }
	
}
