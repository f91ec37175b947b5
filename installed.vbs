' Prints the display names of the programs installed on the computer named by the first
' argument ("." for this one), one a line. Kept as C:\installed.vbs.
Const HKEY_LOCAL_MACHINE = &H80000002
strComputer = WScript.Arguments(0)
strKey = "SOFTWARE\Microsoft\Windows\CurrentVersion\Uninstall\"
Set objRegistry = GetObject("winmgmts:\\" & strComputer & "\root\default:StdRegProv")
objRegistry.EnumKey HKEY_LOCAL_MACHINE, strKey, arrSubKeys
For Each strSubKey In arrSubKeys
    If objRegistry.GetStringValue(HKEY_LOCAL_MACHINE, strKey & strSubKey, "DisplayName", strName) = 0 Then
        If Not IsNull(strName) Then WScript.Echo strName
    End If
Next
